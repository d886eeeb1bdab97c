/*
 * The outer class and KeyModule have private constructors, so only their static member is used;
 * provide always answers true.
 */
package cosplay.ai.facecrop;

/**
 * Hilt's modules of FaceCropViewModel: its key in the view-model key set of the activity
 * component.
 */
public final class FaceCropViewModel_HiltModules {
  private FaceCropViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /** The view model is present in the Hilt view-model map. */
    public static boolean provide() {
      return true;
    }
  }
}
