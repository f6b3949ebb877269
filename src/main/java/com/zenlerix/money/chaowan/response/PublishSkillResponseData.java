/*
 * Declares no fields or methods, so it carries no values beyond its type.
 */
package com.zenlerix.money.chaowan.response;

public class PublishSkillResponseData {
}
