package app.scroll;

import java.util.ArrayList;

/**
 * ArrayList that can also be read from the end.
 */
public final class ReversibleList<T> extends ArrayList<T> {
    public ReversibleList(int capacity) {
        super(capacity);
    }

    /**
     * 根据方向获取项目
     * @param index 索引
     * @param reverse 是否反向
     * @return 项目
     */
    public final T getItemDirectional(int index, boolean reverse) {
        // 反向时从末尾开始计数
        return super.get(reverse ? size() - 1 - index : index);
    }
}
