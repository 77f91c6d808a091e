package app.assistant;

import app.keyframe.KeyframeList;

/**
 * Holds one shared KeyframeList, built with 1 when the class loads.
 */
public abstract class SingletonHolderA {
    public static final KeyframeList instance = new KeyframeList(1);

}
