/*
 * Immutable event naming a FragmentType, set once at construction, for subscribers to match on.
 */
package com.t4s.apl.events;

import com.t4s.apl.enums.FragmentType;

public class FragmentReOpenEvent {

    public final FragmentType fragmentType;

    public FragmentReOpenEvent(FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }
}
