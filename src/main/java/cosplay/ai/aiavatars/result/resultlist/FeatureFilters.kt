package cosplay.ai.aiavatars.result.resultlist

/** The remote config value `feature_filters`: the paths (flows) switched off in this app. */
data class FeatureFilters(val disabled_paths: List<String>?)
