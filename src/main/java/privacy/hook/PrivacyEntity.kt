package privacy.hook

/** A method to watch: its full name (class and method) and what calling it reads. */
data class PrivacyEntity(val methodPath: String, val description: String)
