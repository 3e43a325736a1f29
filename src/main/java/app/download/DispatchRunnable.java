/*
 * Runs one of two jobs chosen by kind, with the four constructor arguments cast to the types that
 * job needs. Kind 0 writes a Retrofit response body into a cache file through DownloadParser and
 * turns any throwable into a Kotlin failure result, so the error does not escape run(). Every
 * other kind passes a scheduler, transport context, schedule callback and event to
 * DefaultScheduler.b. Callers must pack the arguments in the order the chosen branch casts them,
 * or run() throws ClassCastException.
 */
package app.download;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.lib.request.Request;
import com.lib.request.util.DownloadParser;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * 根据 kind 执行不同任务的 Runnable
 */
public final class DispatchRunnable implements Runnable {
	public final int kind;
    public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	public final Object fourthArg;

    public DispatchRunnable(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

	@Override
	public final void run() {
		// Any kind other than 0 falls to the default branch, so an unknown value is handled as a
		// scheduler job.
		switch (this.kind) {
		case 0: {
			File fileCache = (File) this.firstArg;
			Response response = (Response) this.secondArg;
			ArrayList tasks = (ArrayList) this.thirdArg;
	
			Object objResult;
            try {
                DownloadParser.writeResponseToFile(fileCache, (okhttp3.ResponseBody) response.body(), tasks);
                objResult = kotlin.Unit.INSTANCE;
            } catch (Throwable exception) {
				objResult = kotlin.ResultKt.createFailure(exception);
			}
			// A Result.Failure marks a failed write; the callback is only touched on
			// that path.
			if (objResult instanceof kotlin.Result.Failure) {
				((Request.DownloadCallback) this.fourthArg).getClass();
			}
            return;
        }
        default:
            TransportScheduleCallback callback = (TransportScheduleCallback) this.thirdArg;
            EventInternal event = (EventInternal) this.fourthArg;

            DefaultScheduler.b((DefaultScheduler) this.firstArg, (TransportContext) this.secondArg, callback, event);
		}
	}
}
