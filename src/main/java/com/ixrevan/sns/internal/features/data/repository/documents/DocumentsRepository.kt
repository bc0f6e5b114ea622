package com.ixrevan.sns.internal.features.data.repository.documents

import java.io.File

/**
 * Where the SDK keeps documents it downloads or captures.
 */
internal class DocumentsRepository(val dir: File)
