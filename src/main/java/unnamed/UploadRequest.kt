package unnamed

/** The type that LogUploader2 names; it uses no member of it. */
interface UploadRequest
