package sort;

import themedata.ThemeDataBean;

import java.util.Comparator;

/** Orders themes; mode 2 (the "popular" order) puts the most liked first, then by theme id. */
public class ThemeComparator implements Comparator<ThemeDataBean> {
    public final int mode;

    public ThemeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(ThemeDataBean a, ThemeDataBean b) {
        // Comparing b to a puts higher like counts first. Equal likes fall back to ascending theme
        // id, for example 3 before 7.
        int c = Integer.compare(b.themeLikeNum, a.themeLikeNum);
        return c != 0 ? c : Integer.compare(a.themeId, b.themeId);
    }
}
