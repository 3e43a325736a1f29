package app.scroll;

/**
 * 标签（如字母）的文字和选中状态
 */
public final class LabelState {
    /** 标签文字（如 "A", "B", "C"） */
    public final String text;
    
    /** 标签是否被选中 */
    public boolean checked;
    
    /**
     * 构造函数
     * @param text 标签文字
     */
    public LabelState(String text) {
        this.text = text;
        // A new label always starts unchecked.
        this.checked = false;
    }
}
