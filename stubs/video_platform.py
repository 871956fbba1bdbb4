#!/usr/bin/env python3
# Stand-in for the video platform (002_its: init/Login, VideoMonitorController).
# The real platform commands cameras and is not rebuilt; this plain stand-in only lets the
# project's code run: it hands out a token at login, refuses calls without it, and answers
# stream/playback/record/snapshot/ptz/preset calls with URLs and records built from the
# serial, code and times asked for.  Start: python3 stubs/video_platform.py  (127.0.0.1:9003)
import json
import struct
import uuid
import zlib
from datetime import datetime, timedelta
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HOST, PORT = "127.0.0.1", 9003
USERS = {"admin": "admin"}  # spring.qs.username / spring.qs.password
TIME = "%Y-%m-%dT%H:%M:%S"
PTZ = {"left", "right", "up", "down", "upleft", "upright", "downleft", "downright", "zoomin", "zoomout", "stop"}

tokens = set()
streams = {}     # StreamID -> (serial, code, start, end)
recording = {}   # StreamID -> record start time


def png():
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    ihdr = struct.pack(">IIBBBBB", 1, 1, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", ihdr) + chunk(b"IDAT", zlib.compress(b"\x00\x80\x80\x80")) + chunk(b"IEND", b"")


def device(q):
    if not q.get("serial") or not q.get("code"):
        raise ValueError("serial and code are required")
    return q["serial"], q["code"]


def span(q):
    start = datetime.strptime(q["starttime"], TIME)
    end = datetime.strptime(q["endtime"], TIME) if q.get("endtime") else start + timedelta(hours=1)
    if end <= start:
        raise ValueError("endtime before starttime")
    return start, end


def records(serial, code, start, end):
    out, t = [], start
    while t < end:  # one record per started hour of the span
        e = min(end, t.replace(minute=0, second=0) + timedelta(hours=1))
        out.append({"DeviceID": serial, "Channel": code, "StartTime": t.strftime(TIME), "EndTime": e.strftime(TIME)})
        t = e
    return out


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, ctype="text/plain"):
        if isinstance(body, dict):
            body, ctype = json.dumps(body), "application/json"
        if isinstance(body, str):
            body = body.encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def urls(self, sid):
        name = sid.replace(":", "_")
        return {"FLV": f"http://{HOST}:{PORT}/live/{name}.flv", "WS_FLV": f"ws://{HOST}:{PORT}/live/{name}.flv",
                "RTMP": f"rtmp://{HOST}/live/{name}", "HLS": f"http://{HOST}:{PORT}/live/{name}/hls.m3u8", "StreamID": sid}

    def do_GET(self):
        u = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(u.query).items()}
        p = u.path
        if p == "/api/v1/login":
            if q.get("username") in USERS and USERS[q["username"]] == q.get("password"):
                t = uuid.uuid4().hex
                tokens.add(t)
                return self.send(200, {"token": t})
            return self.send(401, "bad username or password")
        if q.get("token") not in tokens:
            return self.send(401, "token missing or invalid")
        try:
            return self.route(p, q)
        except (KeyError, ValueError) as e:
            return self.send(400, f"bad request: {e}")

    def route(self, p, q):
        if p in ("/api/v1/stream/start", "/api/v1/playback/start"):
            serial, code = device(q)
            if p.endswith("stream/start"):
                sid, start, end = f"{serial}:{code}", None, None
            else:
                start, end = span(q)
                sid = f"{serial}:{code}:{start:%Y%m%d%H%M%S}-{end:%Y%m%d%H%M%S}"
            streams[sid] = (serial, code, start, end)
            return self.send(200, self.urls(sid))
        if p == "/api/v1/playback/recordlist":
            start, end = span(q)
            return self.send(200, {"RecordList": records(*device(q), start, end)})
        if p == "/api/v1/device/channelsnap":
            device(q)
            return self.send(200, png(), "image/png")
        if p == "/api/v1/control/ptz":
            device(q)
            if q.get("command") not in PTZ:
                raise ValueError("unknown command")
            return self.send(200, "OK")
        if p == "/api/v1/control/preset":
            device(q)
            if q.get("command") not in ("goto", "remove") or not q["preset"].isdigit():
                raise ValueError("bad command or preset")
            return self.send(200, "OK")
        sid = q["streamid"]
        if sid not in streams:
            return self.send(404, "stream not found")
        if p == "/api/v1/playback/control":
            if q.get("command") != "scale" or streams[sid][2] is None or float(q["scale"]) <= 0:
                raise ValueError("bad playback control")
            return self.send(200, "OK")
        if p == "/api/v1/record/start":
            recording.setdefault(sid, datetime.now().replace(microsecond=0))
            return self.send(200, "OK")
        if p == "/api/v1/record/stop":
            start = recording.pop(sid, None)
            end = datetime.now().replace(microsecond=0)
            serial, code = streams[sid][:2]
            return self.send(200, {"RecordList": records(serial, code, start, max(end, start + timedelta(seconds=1))) if start else []})
        return self.send(404, "not found")


if __name__ == "__main__":
    ThreadingHTTPServer((HOST, PORT), Handler).serve_forever()
