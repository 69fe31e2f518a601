/*
 * Holds three page URLs in a plain class that compares by identity.
 */
package domain.models

class PagesDomainModel(val page1Url: String,
                       val page2Url: String,
                       val page3Url: String)
