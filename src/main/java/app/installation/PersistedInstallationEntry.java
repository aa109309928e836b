/*
 * Immutable record of one installation's saved state: the fid, a registration status, auth and
 * refresh tokens, token creation time and lifetime in seconds, and an error text.
 * InstallationHandler.readEntry builds it from JSON and writeEntry saves its fields back, while
 * equals and hashCode cover all seven fields.
 */
package app.installation;

import androidx.compose.material.r4_2;

import com.auth0.android.provider.h_2;

public final class PersistedInstallationEntry
{
	public static final int DEFAULT_VALUE;
	
	public final String fid, authToken, refreshToken, fisError;
	public final long expiresInSecs, tokenCreationEpochInSecs;
	public final RegistrationStatus registrationStatus;
	
	/**
	 * Sets DEFAULT_VALUE to 0, then runs the same h_2 steps that readEntry starts with.
	 */
	static
	{
		DEFAULT_VALUE = 0;
		final h_2 builder = new h_2 (0);
		builder.f = 0L;
		builder.h (RegistrationStatus.ATTEMPT_MIGRATION);
		builder.a = 0L;
		builder.f();
	}
	
	public PersistedInstallationEntry (final String fid, final RegistrationStatus registrationStatus, final String authToken,
			final String refreshToken, final long expiresInSecs, final long tokenCreationEpochInSecs,
			final String fisError
	)
	{
		this.fid = fid;
		this.registrationStatus = registrationStatus;
		this.authToken = authToken;
		this.refreshToken = refreshToken;
		this.expiresInSecs = expiresInSecs;
		this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
		this.fisError = fisError;
	}
	
	@Override
	public final boolean equals (final Object o)
	{
		if (o == this)
			return true;
		
		if (o instanceof PersistedInstallationEntry)
		{
			final PersistedInstallationEntry entry = (PersistedInstallationEntry)o;
			// Strings match when both are null or both are equal; registrationStatus is called on
			// directly, so this entry's status must be non-null.
			return
			(
				(fid == null ? entry.fid == null : fid.equals (entry.fid)) &&
				registrationStatus.equals (entry.registrationStatus) &&
				(
					authToken == null ? entry.authToken == null : authToken.equals (entry.authToken)
				) &&
				(
					refreshToken == null ? entry.refreshToken == null : refreshToken.equals (entry.refreshToken)
				) &&
				expiresInSecs == entry.expiresInSecs &&
				tokenCreationEpochInSecs == entry.tokenCreationEpochInSecs &&
				(fisError == null ? entry.fisError == null : fisError.equals (entry.fisError))
			);
		}
		
		return false;
	}
	
	@Override
	public final int hashCode()
	{
		// Folds every field in with multiply and xor by 1000003, a null string adding 0. Each long
		// folds its two halves together: an expiresInSecs of 2^32 + 5 gives (int)(x ^ x >>> 32) =
		// 4.
		final int abs = 1000003;
		int hashCode = fid == null ? 0 : fid.hashCode();
		hashCode = ((hashCode ^ abs) * abs ^ registrationStatus.hashCode()) * abs;
		hashCode ^= authToken == null ? 0 : authToken.hashCode();
		hashCode = (hashCode * abs ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * abs;
		hashCode =
		(
			((hashCode ^ (int)(expiresInSecs ^ expiresInSecs >>> 32)) * abs ^
			(int)(tokenCreationEpochInSecs ^ tokenCreationEpochInSecs >>> 32)) * abs ^
			(fisError == null ? 0 : fisError.hashCode())
		);
		return hashCode;
	}
	
	@Override
	public final String toString()
	{
		return r4_2.r (new StringBuilder ("PersistedInstallationEntry{firebaseInstallationId=").append (fid)
				.append (", registrationStatus=").append (registrationStatus).append (", authToken=").append (authToken)
				.append (", refreshToken=").append (refreshToken).append (", expiresInSecs=").append (expiresInSecs)
				.append (", tokenCreationEpochInSecs=").append (tokenCreationEpochInSecs)
				.append (", fisError="), fisError, "}");
	}
}
