/*
 * Exposes five static int arrays: one empty, and four that reference styleable attribute-id arrays
 * in the app's generated R class, so callers share those same arrays.
 */
package app.di;

import com.ixvidex.handgun.R;

public final class ResourceIds {
  public static final int[] emptyIds = new int[]{};
  public static final int[] firstIds = R.styleable.SearchChip;
  public static final int[] secondIds = R.styleable.SoftPaywallFeatureView;
  public static final int[] thirdIds = R.styleable.SoftPaywallOfferView;
  public static final int[] fourthIds = R.styleable.StudyStructureElementView;
}
