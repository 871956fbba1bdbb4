# Stand-in for the permission / sign-in server used by 001_client (not the real service).
# Serves on 127.0.0.1:9001 from stubs/permission_data.json (users -> roles per appId, roles -> permissions):
#   GET /login?appid=A[&username=U]          sign-in: without username a form, with one a JWT (HS256, sub=U)
#   GET /permission/role/getRoleName?username=U&appId=A        -> JSON array of role names
#   GET /permission/role/getPermissionName?username=U&appId=A  -> JSON array of permission names
# The two permission paths need an Authorization header.
import base64, hashlib, hmac, json, os, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "permission_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)


def b64(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode()


def sign_token(username):
    head = b64(json.dumps({"alg": "HS256", "typ": "JWT"}).encode())
    body = b64(json.dumps({"sub": username, "iat": int(time.time())}).encode())
    sig = hmac.new(DATA["secret"].encode(), (head + "." + body).encode(), hashlib.sha256).digest()
    return head + "." + body + "." + b64(sig)


def roles_of(username, app_id):
    return DATA["users"].get(username, {}).get(app_id, [])


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, ctype="application/json;charset=UTF-8"):
        raw = body.encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/login":
            user = q.get("username")
            if not user:
                self.send(200, '<form action="/login"><input type="hidden" name="appid" value="%s">'
                          '<input name="username"><button>login</button></form>' % q.get("appid", ""),
                          "text/html;charset=UTF-8")
            elif roles_of(user, q.get("appid")):
                self.send(200, sign_token(user), "text/plain;charset=UTF-8")
            else:
                self.send(401, "unknown user", "text/plain;charset=UTF-8")
            return
        if url.path not in ("/permission/role/getRoleName", "/permission/role/getPermissionName"):
            self.send(404, "not found", "text/plain;charset=UTF-8")
            return
        if not self.headers.get("Authorization"):
            self.send(401, "no token", "text/plain;charset=UTF-8")
            return
        roles = roles_of(q.get("username"), q.get("appId"))
        if url.path.endswith("getRoleName"):
            names = roles
        else:
            names = sorted({p for r in roles for p in DATA["roles"].get(r, [])})
        self.send(200, json.dumps(names))


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", 9001), Handler).serve_forever()
