/*
 * A request type with no fields, handed to the AI effect use case.
 */
package com.elvalia.aifilterslib.operations.aieffect.usecase.apply

class ApplyAIEffectRequest
