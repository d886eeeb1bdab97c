/*
 * Declares one method with no parameters and no result.
 */
package cosplay.ai.gallery;

/**
 * Implemented by the fragment component; this screen takes no injected fields.
 */
public interface GalleryFragmentInjector {
  void noOp9();
}
