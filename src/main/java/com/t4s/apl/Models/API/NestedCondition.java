package com.t4s.apl.Models.API;

/**
 * A condition that belongs to one particular; same keys as Condition.
 */
public class NestedCondition extends Condition {
}
