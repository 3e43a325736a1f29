package n2;

import java.util.Comparator;

import s3.AppItem;
import s3.PinyinHelper;

/** Checked apps first, then by the Latin spelling of the label, ignoring case. */
public class AppNameComparator implements Comparator<AppItem> {
    @Override
    public int compare(AppItem a, AppItem b) {
        // Checked items sort before unchecked ones, whatever their labels.
        if (a.isChecked != b.isChecked) return a.isChecked ? -1 : 1;
        PinyinHelper p = PinyinHelper.instance();
        return p.convert(a.label).compareToIgnoreCase(p.convert(b.label));
    }
}
