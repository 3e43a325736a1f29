/*
 * Pairs a component name with a user handle as a value key: two keys are equal when their
 * component names are equal and their users are equal or both null, and the hash uses the same two
 * fields.
 */
package com.midelor.compat;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Objects;

/** An app's component for one user. */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ComponentKey && componentName.equals(((ComponentKey) o).componentName) && Objects.equals(user, ((ComponentKey) o).user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(componentName, user);
    }
}
