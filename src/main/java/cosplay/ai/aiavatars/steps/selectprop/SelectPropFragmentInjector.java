/*
 * Component interface that injects the multi-person fragment's fields.
 */
package cosplay.ai.aiavatars.steps.selectprop;

public interface SelectPropFragmentInjector {
  void injectSelectEditPersonFragment(SelectEditPersonFragment fragment);
}
