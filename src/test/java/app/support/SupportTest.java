package app.support;

import app.scroll.LabelState;
import app.scroll.LetterEntry;
import app.scroll.ReversibleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    // support-6
    @Test
    public void workerPoolRunsTasksOnNamedThreads() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<String> name = new AtomicReference<>();
        TaskExecutor.execute(() -> { name.set(Thread.currentThread().getName()); latch.countDown(); });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(name.get(), name.get().matches("L-Pools-\\d+"));
        assertEquals(5, TaskExecutor.executor.getCorePoolSize());
        assertEquals(50, TaskExecutor.executor.getMaximumPoolSize());
        assertEquals(300, TaskExecutor.executor.getQueue().remainingCapacity() + TaskExecutor.executor.getQueue().size());
        assertTrue(TaskExecutor.executor.getRejectedExecutionHandler() instanceof OldestDiscardPolicy);
    }

    // support-20
    @Test
    public void letterEntriesKeepAlphabeticalOrderOfPresentKeys() {
        ReversibleList<LetterEntry> list = new ReversibleList<>(4);
        HashMap<Integer, Integer> sums = new HashMap<>();
        sums.put(25, 7);
        sums.put(0, 2);
        sums.put(30, 9);
        LetterEntry.buildEntries(list, sums);
        assertEquals(2, list.size());
        assertEquals("A", list.get(0).label.text);
        assertEquals(7, list.get(1).index);
        assertEquals("Z", list.getItemDirectional(0, true).label.text);
        ArrayList labels = LetterEntry.extractLabels(list);
        ((LabelState) labels.get(0)).checked = true;
        assertTrue(list.get(0).label.checked);
        assertNull(LetterEntry.extractLabels(null));
    }
}
