package unnamed

/** The type LogUploader2 names; it uses no member of it. */
interface UploadRequest
