/*
 * A FileProvider subclass that adds nothing; all behavior is inherited.
 */
package com.talvono.ai.core.provider

import androidx.core.content.FileProvider

class AIFileProvider : FileProvider()
