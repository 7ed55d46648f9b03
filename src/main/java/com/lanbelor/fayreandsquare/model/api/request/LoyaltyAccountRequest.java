/*
 * Empty type that User holds for a loyalty account request.
 */
package com.lanbelor.fayreandsquare.model.api.request;

public class LoyaltyAccountRequest {
}
