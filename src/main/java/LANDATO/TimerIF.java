package LANDATO;

/**
 * Generic timer interface.
 */

public interface TimerIF {

  /**
   * Finished timer callback method.
   */  
  void finishedTimer();
}
