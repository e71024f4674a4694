/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.bytedance.pumbaa.ruler.adapter.api

interface RuleEngineFunction {
}
