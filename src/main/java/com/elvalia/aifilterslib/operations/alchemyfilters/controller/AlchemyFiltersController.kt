package com.elvalia.aifilterslib.operations.alchemyfilters.controller

/**
 * The AI filters run that the edit screen holds in AlchemyFiltersHolder.
 */
class AlchemyFiltersController
