"""A plain stand-in for the ad network's API, for running the library here.

Serves the AppConstant paths under /APICall/ with answers computed from a data file:
    python3 stubs/adserver.py DATA.json PORT
The request line may carry the full URL (as through the JVM's http.proxyHost) or only the path.
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlsplit

RECORDED = ("GroupDetailFavouriteUpdate.aspx", "SendFeedback.aspx", "HitAdsReport.aspx", "OpenAppCall.aspx")


def app(data, app_id, **extra):
    entry = listed(data["apps"], app_id, "AppId")
    return dict({"AppId": app_id, "AppName": entry["AppName"], "Package": entry["Package"]}, **extra)


def listed(table, key, name):
    if key not in table:
        raise KeyError("%s %s is not known" % (name, key))
    return table[key]


def answer(data, page, params):
    if page in RECORDED:
        print(page, json.dumps(params), flush=True)
        return {"success": True, "Msg": "%s recorded" % page}
    if page == "AppDetail.aspx":
        return {"success": True, "Key": [app(data, params.get("AppId"))]}
    if page == "GetExitAdDetail.aspx":
        ids = listed(data["exit"], params.get("AppId"), "AppId")
        return {"success": True, "Key": [app(data, i) for i in ids]}
    if page == "GetSpecialAdDetail.aspx":
        camp_id = params.get("CampId")
        ids = listed(data["special"], camp_id, "CampId")
        return {"success": True, "Key": [app(data, i, CampId=camp_id) for i in ids]}
    if page == "GetGroupAdsDetail.aspx":
        g_camp_id = params.get("GCampId")
        group = listed(data["groups"], g_camp_id, "GCampId")
        return {"success": True, "GCampId": g_camp_id, "GroupName": group["GroupName"],
                "Key": [app(data, i) for i in group["apps"]]}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        folder, _, page = url.path.rpartition("/")
        params = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            body = answer(self.server.data, page, params) if folder == "/APICall" else None
        except KeyError as e:
            body = {"success": False, "Msg": e.args[0]}
        if body is None:
            self.send_error(404)
            return
        raw = json.dumps(body).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    server = HTTPServer(("localhost", int(sys.argv[2])), Handler)
    with open(sys.argv[1], encoding="utf-8") as f:
        server.data = json.load(f)
    server.serve_forever()
