package BrireNia;

/**
 * Ring buffer of the last 24 timestamps, used to measure time across 24 calls.
 */
public class TimeBuffer {
  private long[] times;
  private int first;
  
  public TimeBuffer() {
    times = new long[24];
    first = 0;
    for(int i=0;i<24;i++)
      times[i]=System.currentTimeMillis();
  }

  // seconds elapsed since the call 24 calls ago
  public double clock() {    
    long temp = times[first];
    times[first] = System.currentTimeMillis();
    // This spans all 24 calls; it is not divided into the average time per call.
    double elapsed = (times[first] - temp)/1000.0;
    first = (first+1)%24;
    return elapsed;
  }
  
}
