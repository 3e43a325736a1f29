package app.scroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 字母索引条目：字母标签及其索引。
 */
public final class LetterEntry {

    /**
     * 构建条目列表
     * @param inEntries 输出条目列表
     * @param indexSums 字母位置到索引的映射
     */
    public static void buildEntries(ReversibleList<LetterEntry> inEntries, 
                                   HashMap<Integer, Integer> indexSums) {
        // Positions 0..25 map to A..Z; keys outside that range are never read.
        for (int i = 0; i < 26; ++i) {
            boolean has = indexSums.containsKey(i);
            int sum = has ? indexSums.get(i) : -1;
            // Letters with no mapping are left out, so the list holds only present letters, in
            // alphabetical order.
            if (has) {
                // 创建字母标签（A, B, C, ... Z）
                String letter = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(i, i + 1);
                inEntries.add(new LetterEntry(letter, sum));
            }
        }
    }

      /**
     * 从条目列表中提取标签列表
     * @param entries 条目列表
     * @return 标签列表
     */
      public static ArrayList extractLabels(ReversibleList<LetterEntry> entries) {
        // A null input gives null, not an empty list.
        if (entries == null) {
            return null;
        }
        ArrayList labels = new ArrayList(entries.size());
        Iterator<LetterEntry> iter = entries.iterator();
        while (iter.hasNext()) {
            LetterEntry entry = iter.next();
            // Adds the entry's own LabelState, so changing checked through the returned list
            // changes the entry.
            labels.add(entry.label);
        }
        return labels;
    }
    /** 标签状态（文字和选中状态） */
    public final LabelState label;
    
    /** 原始索引 */
    public int originalIndex;
    
    /** 当前索引 */
    public int index;

    /**
     * 构造函数
     * @param text 标签文字（如 "A", "B", "C"）
     * @param originalIndex 原始索引
     */
    public LetterEntry(String text, int originalIndex) {
        this.label = new LabelState(text);
        this.originalIndex = originalIndex;
        // Both indices start equal; only index is meant to move later.
        this.index = originalIndex;  // 初始索引等于原始索引
    }



}
