/*
 * Called once by Hilt_UploadFragment on attach to inject an UploadFragment.
 */
package cosplay.ai.aiavatars.upload;

public interface UploadFragmentInjector {
  void injectUploadFragment(UploadFragment fragment);
}
