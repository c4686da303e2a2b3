/*
 * Lists the possible invitation outcomes, each with a fixed integer code from 1 to 4.
 */
package unnamed

enum class InvitationResult(val value: Int) {
    SUCCESS(1), ALREADY_PARTICIPATED(2), INVALID_INVITATION_CODE(3), NOT_NEW_USER(4)
}
