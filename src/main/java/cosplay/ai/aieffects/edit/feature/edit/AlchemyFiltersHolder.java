/*
 * Keeps one AlchemyFiltersController in a process-wide static field, null until assigned.
 */
package cosplay.ai.aieffects.edit.feature.edit;

import com.elvalia.aifilterslib.operations.alchemyfilters.controller.AlchemyFiltersController;

public final class AlchemyFiltersHolder {

  public static AlchemyFiltersController alchemyFilters;
}
