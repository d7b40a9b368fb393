package privacy.hook

/** The content of assets/privacy_methods.json: the methods to watch. */
data class AdConfig(val methods: List<PrivacyEntity>)
