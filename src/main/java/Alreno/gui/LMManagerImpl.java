package Alreno.gui;

/**
 * Base of the classes that run L-Measure; a run is started on a thread of its own.
 */
public abstract class LMManagerImpl implements Runnable {
}
