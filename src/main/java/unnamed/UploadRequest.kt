package unnamed

/** The type that ReportLogUploader names; it uses no member of it. */
interface UploadRequest
