/*
 * Holds parallel arrays of cues and their times: e returns the number of times, b the time at an
 * index, a an index found by O_2.b, and d at most one cue for a time.
 */
package app.subtitles;

import C5.a_2;
import C5.g_2;

import Q5.O_2;

import java.util.Collections;
import java.util.List;

@Deprecated
public final class TimedCueList implements g_2 {
  public final a_2[] cues;
  public final long[] timesUs;

  public TimedCueList(a_2[] cues, long[] timesUs) {
    this.cues = cues;
    this.timesUs = timesUs;
  }

  @Override
  public int e() {
    return timesUs.length;
  }

  @Override
  public long b(int eventTimeIndex) {
    Q5.a_2.b(eventTimeIndex >= 0);
    Q5.a_2.b(eventTimeIndex < timesUs.length);
    return timesUs[eventTimeIndex];
  }

  @Override
  public int a(long timeUs) {
    int index = O_2.b(timesUs, timeUs, false);
    // With two times, a result of 2 from O_2.b is returned as -1.
    return index < timesUs.length ? index : -1;
  }

  @Override
  public List<a_2> d(long timeUs) {
    int index = O_2.e(timesUs, timeUs, false);
    // Cues is indexed by a position found in timesUs, so it needs an entry for every time.
    if (index == -1 || cues[index] == a_2.G) {
      return Collections.emptyList();
    } else {
      return Collections.singletonList(cues[index]);
    }
  }
}
