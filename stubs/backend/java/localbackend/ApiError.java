package localbackend;

import com.google.gson.JsonObject;

/**
 * An error answer: {"status":false,"error":{"code","message","type","details"}}. The details always
 * carry a description, because some of the app's parsers need "type" and "details" to be present.
 */
final class ApiError extends RuntimeException {

    final int code;
    final String type;
    final JsonObject details;

    ApiError(int code, String message) {
        this(code, message, "error", new JsonObject());
    }

    ApiError(int code, String message, String type, JsonObject details) {
        super(message);
        this.code = code;
        this.type = type;
        this.details = details;
        if (!details.has("description")) details.addProperty("description", message);
    }

    JsonObject toJson() {
        return Json.obj("status", false, "error", Json.obj("code", code, "message", getMessage(), "type", type, "details", details));
    }
}
