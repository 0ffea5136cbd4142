// Stand-in for ML Kit's common model types (ML Kit is not served): the base type of models that
// RemoteModelManager downloads.
package com.google.mlkit.common.model

abstract class RemoteModel
