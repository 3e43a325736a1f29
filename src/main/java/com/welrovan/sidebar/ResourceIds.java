/*
 * Holds four constant arrays of attribute resource ids, with 6, 13, 21 and 2 entries. An index
 * into one of these arrays only has meaning for that same array, so reordering or inserting
 * entries shifts every later index.
 */
package com.welrovan.sidebar;

/**
 * Attribute resource arrays.
 */
public abstract class ResourceIds {
    public static final int[] attrsGroupA = {2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483};

    public static final int[] attrsGroupB = {2130969738, 2130969749, 2130969772, 2130969773, 2130969774, 2130969775,
            2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782};

    public static final int[] attrsGroupC = {2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335};

    public static final int[] attrsGroupD = {2130969960, 2130969961};
}
