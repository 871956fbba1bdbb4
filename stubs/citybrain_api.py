# Stand-in for the city-brain data API used by 002_its (util/AliyunClient), not the real service.
# Serves on 127.0.0.1:9002 from stubs/citybrain_data.json (one city: its "adcode" and "data_version"):
#   GET /dev-tool/datafusion/api/dataApi/call/{name}?...  -> {"isError":false,"error":null,"data":[rows]}
#   GET /doe/api/call/{name}?...  (data service)          -> {"isError":false,"error":false,"message":"success","data":[rows]}
# A name's rows are either a fixed list, or {"tp","steps","series"}: time-series templates turned into rows
# for today (dt=yyyyMMdd) and the latest `steps` step_index values before now at the query's tp (1mi, 2mi,
# 5mi, 1h; default the name's tp); a list value in a template gives one value per step, newest first.
# Query keys: adcode / data_version (another city or version -> no rows), dt or start_dt..end_dt (by date),
# any other key that names a row field (inter_id, rid, tfcunit_id, road_level, ...) filters by equality,
# order_by ("step_index desc", comma-separated), page_size cuts; fetch_all, page_token, tp need nothing more.
# Unknown name -> 404 with header X-Ca-Error-Message. Every answer carries X-Ca-Request-Id.
import datetime, json, os, sys, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "citybrain_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

PREFIXES = {"/dev-tool/datafusion/api/dataApi/call/": False, "/doe/api/call/": True}
TP_MINUTES = {"1mi": 1, "2mi": 2, "5mi": 5, "10mi": 10, "15mi": 15, "30mi": 30, "1h": 60}


def series_rows(spec, tp, now):
    minutes = TP_MINUTES.get(tp) or TP_MINUTES[spec["tp"]]
    current = (now.hour * 60 + now.minute) // minutes
    rows = []
    for back in range(min(spec["steps"], current + 1)):
        for template in spec["series"]:
            row = {k: (v[back % len(v)] if isinstance(v, list) else v) for k, v in template.items()}
            row.update(dt=now.strftime("%Y%m%d"), step_index=current - back, tp=tp or spec["tp"])
            rows.append(row)
    return rows


def sort_key(value):
    try:
        return (0, float(value), "")
    except (TypeError, ValueError):
        return (1, 0.0, "" if value is None else str(value))


def query(name, q):
    spec = DATA["apis"].get(name)
    if spec is None:
        return None
    if q.get("adcode", DATA["adcode"]) != DATA["adcode"] or q.get("data_version", DATA["data_version"]) != DATA["data_version"]:
        return []
    rows = list(spec) if isinstance(spec, list) else series_rows(spec, q.get("tp"), datetime.datetime.now())
    start = (q.get("dt") or q.get("start_dt") or "").replace("-", "")
    end = (q.get("dt") or q.get("end_dt") or "").replace("-", "")
    if start or end:
        rows = [r for r in rows if "dt" in r and (not start or r["dt"] >= start) and (not end or r["dt"] <= end)]
    fields = set().union(*rows) if rows else set()
    skip = {"adcode", "data_version", "dt", "start_dt", "end_dt", "tp", "order_by", "page_size", "page_token", "fetch_all"}
    for key, value in q.items():
        if key in fields and key not in skip:
            rows = [r for r in rows if r.get(key) is not None and str(r[key]) == value]
    for part in reversed([p.split() for p in q.get("order_by", "").split(",") if p.strip()]):
        rows.sort(key=lambda r: sort_key(r.get(part[0])), reverse=len(part) > 1 and part[1].lower() == "desc")
    if q.get("page_size", "").isdigit():
        rows = rows[:int(q["page_size"])]
    return rows


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        rows, data_service = None, False
        for prefix, data_service in PREFIXES.items():
            if url.path.startswith(prefix):
                rows = query(url.path[len(prefix):], q)
                break
        if rows is None:
            return self.answer(404, {"isError": True, "error": "API not found", "data": None}, "API not found: " + url.path)
        if data_service:
            return self.answer(200, {"isError": False, "error": False, "message": "success", "data": rows})
        self.answer(200, {"isError": False, "error": None, "data": rows})

    def answer(self, status, body, error=None):
        raw = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(raw)))
        self.send_header("X-Ca-Request-Id", str(uuid.uuid4()))
        if error:
            self.send_header("X-Ca-Error-Message", error)
        self.end_headers()
        self.wfile.write(raw)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 9002
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
