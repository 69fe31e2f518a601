package domain.types

/** How the user signed in; stored as an ordinal in the profile's providerType. */
enum class AuthProvider {
    EMAIL, GOOGLE
}
