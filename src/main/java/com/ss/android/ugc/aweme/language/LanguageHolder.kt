package com.ss.android.ugc.aweme.language

/**
 * Declares a class with no members, constructor parameters or behavior.
 */
class LanguageHolder
