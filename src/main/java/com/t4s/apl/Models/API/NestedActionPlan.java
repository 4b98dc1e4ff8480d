package com.t4s.apl.Models.API;

/**
 * An action plan that belongs to one particular; same keys as ActionPlan.
 */
public class NestedActionPlan extends ActionPlan {
}
