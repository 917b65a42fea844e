package com.dornevik.pifa.business.main.api.response;

/**
 * What youni.member/1.0.0/importinvitationbyphone answers: the same counts as
 * {@link CustomerCountResponse}, under the name the customer screens use.
 */
public class ImportInvitationResponse extends CustomerCountResponse {
}
