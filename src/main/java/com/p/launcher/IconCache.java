package com.p.launcher;

/** The launcher's icon cache; callers only check that one exists. */
public class IconCache {
}
