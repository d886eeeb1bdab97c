/*
 * Lets the DI component fill the feedback dialog's injected fields.
 */
package cosplay.ai.settings.ui.feedback;

public interface FeedbackFragmentInjector {
  void injectFeedbackDialog(FeedbackDialog dialog);
}
