package app.di;

public final class ResourceIds {
  public static final int[] emptyIds = new int[]{};
  public static final int[] firstIds = new int[]{
           2130968707,
           2130968708,
           2130968807,
           2130969894,
           2130969913
     };
  public static final int[] secondIds = new int[]{
           2130969742,
           2130969743
     };
  public static final int[] thirdIds = new int[]{
           2130969753,
           2130969754
     };
  public static final int[] fourthIds = new int[]{
           2130969761,
           2130969762,
           2130969763,
           2130969764
     };
}
