# Stands in for the hospital's PISTHA server that the app talks to, for tests and local runs.
# Start: python3 stubs/server/server.py -> 127.0.0.1:18080 (env STUB_PORT overrides). State is held in
# memory, loaded from data.json (day offsets become real dates); what the app sends is recorded there,
# so the next read shows it.
import json
import os
import threading
from datetime import date, datetime, timedelta
from html import escape
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

APP_KEY = "kgdp-stub-key-7f3a"
DOC = "api/api-doctor-portal-external/"
EXT = "api/api-external/"
LAB = "api/api-lab-approval/"
LOCK = threading.Lock()

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as f:
    D = json.load(f)
TODAY = date.today()
for key in ("visits", "appointments", "notifications", "ot_bookings", "intimations", "sms", "lab_orders", "summaries"):
    for rec in D[key]:
        rec["day"] = TODAY + timedelta(days=rec["day"])
        if "dis" in rec:
            rec["dis"] = TODAY + timedelta(days=rec["dis"])
USERS = {u["uid"]: u for u in D["users"]}
PATS = {p["code"]: p for p in D["patients"]}
VISITS = {v["vid"]: v for v in D["visits"]}
D["alerts"] = []  # OT alerts sent by the app
RESERVED = {}  # (cid, yyyy-MM-dd, H:mm) -> bookid
MAIN_FIELDS, SUB_FIELDS = {}, {}  # str(field id) -> (field, test)


def dmy(d):
    return d.strftime("%d-%m-%Y")


def ampm(t):
    return datetime.strptime(t, "%H:%M").strftime("%I:%M %p")


def stamp(d, t):
    return dmy(d) + " " + ampm(t)


def uname(uid):
    return USERS[uid]["uname"] if uid in USERS else ""


def now_text():
    return datetime.now().strftime("%d-%m-%Y %H:%M")


# Appointments carry the patient's details so that booked ones (from the app's payload) look the same.
for a in D["appointments"]:
    p = PATS[a.pop("pcode")]
    a.update(code=p["code"], name=p["name"], mobile=p["mobile"], age=p["age"], gender=p["gender"], area=p["address"])
# Intimations and SMS keep their time as text, as the app sends it.
for i in D["intimations"]:
    i["time"] = stamp(i.pop("day"), i["time"])
for s in D["sms"]:
    s["time"] = dmy(s.pop("day")) + " " + s["time"]
for u in D["punches"]:
    u["rows"] = [(TODAY + timedelta(days=d), t) for d, t in u["rows"]]
for o in D["lab_orders"]:
    for t in o["tests"]:
        t["main_field"] = [dict(request_detail_id=m[0], test_field_name=m[1], result_value=m[2], unit=m[3],
                                reference_value=m[4], remarks="", result_id=m[5]) for m in t.pop("main")]
        t["sub_field"] = [{"test": s["test"], "main_field": [
            dict(sub_unit_id=m[0], test_field_name=m[1], result_value=m[2], unit=m[3], reference_value=m[4],
                 remark="", result_id=m[5]) for m in s["fields"]]} for s in t.pop("sub")]
        MAIN_FIELDS.update({str(m["request_detail_id"]): (m, t) for m in t["main_field"]})
        SUB_FIELDS.update({str(m["sub_unit_id"]): (m, t) for s in t["sub_field"] for m in s["main_field"]})


def ok(details, **extra):
    return {"data": {"status": 1, "details": details, **extra}}


def none(details=None, **extra):
    return {"data": {"status": 0, "details": [] if details is None else details, **extra}}


def listed(rows, **extra):
    return ok(rows, **extra) if rows else none(**extra)


def parse_json(text):
    try:
        return json.loads(text or "")
    except ValueError:
        return None


# ---- patient rows (admission, discharge, IP, OP) ----

def last_visit(v):
    days = [w["day"] for w in D["visits"] if w["pcode"] == v["pcode"] and w["day"] < v["day"]]
    return dmy(max(days)) if days else ""


def base_row(v):
    p = PATS[v["pcode"]]
    ref = v.get("ref", ["", "", ""])
    return {"patient_name": p["name"], "patient_code": p["code"], "mobile_number": p["mobile"],
            "manager_name": p["manager"], "age_year": p["age"], "gender": p["gender"], "address": p["address"],
            "cityname": p["city"], "corporate": p["corporate"], "clinician_name": uname(v["doc"]),
            "clinician_id": v["doc"], "diagnosis": v["diagnosis"], "trn_visit_id": v["vid"],
            "referral_doctor_name": ref[0], "referral_hospital_name": ref[1], "referral_mobile_no": ref[2],
            "last_visit_time": last_visit(v)}


def ip_row(v):
    row = base_row(v)
    end = v.get("dis", date.today())
    row.update(room_no=v["room"], attender_name=PATS[v["pcode"]]["attender"], stay_days=str((end - v["day"]).days),
               admission_time=stamp(v["day"], v["time"]),
               discharge_time=stamp(v["dis"], v["dtime"]) if "dis" in v else "",
               is_admitted_today="1" if v["day"] == date.today() else "0",
               is_interim_lab_report=v.get("interim", "0"))
    return row


def op_row(v):
    row = base_row(v)
    appt = [a for a in D["appointments"] if a["doc"] == v["doc"] and a["code"] == v["pcode"] and a["day"] == v["day"]]
    row.update(token_no=v["token"], visit_time=ampm(v["time"]), insurance=PATS[v["pcode"]]["insurance"],
               appointment_time=ampm(appt[0]["time"]) if appt else "",
               is_new="false" if row["last_visit_time"] else "true")
    return row


def visits(kind, uid, pick):
    return [v for v in D["visits"] if v["type"] == kind and v["doc"] == uid and pick(v)]


def current_ips():
    return [v for v in D["visits"] if v["type"] == "IP" and "dis" not in v]


def admission_list(p):
    dte = p.get("dte", "").strip()
    return listed([ip_row(v) for v in visits("IP", p.get("uid"), lambda v: dmy(v["day"]) == dte)])


def discharge_list(p):
    dte = p.get("dte", "").strip()
    return listed([ip_row(v) for v in visits("IP", p.get("uid"), lambda v: "dis" in v and dmy(v["dis"]) == dte)])


def ip_list(p):
    own = [ip_row(v) for v in current_ips() if v["doc"] == p.get("uid")]
    other = [ip_row(v) for v in current_ips() if v["doc"] != p.get("uid")]
    return {"data": {"status": 1 if own or other else 0, "admitunit": own, "otherunit": other}}


def op_list(p):
    dte = p.get("dte", "").strip()
    return listed([op_row(v) for v in visits("OP", p.get("uid"), lambda v: dmy(v["day"]) == dte)])


# ---- login, dashboard ----

def login(p):
    u = next((u for u in D["users"] if u["username"] == p.get("uid") and u["pwd"] == p.get("pwd")), None)
    if not u:
        return {"data": {"status": 0}}
    keys = ("uid", "utype", "uname", "umobile", "tid", "lab_approval")
    return {"data": {"status": 1, "otp_status": u["otp_status"], **{k: u[k] for k in keys}}}


def get_otp(p):
    u = USERS.get(p.get("uid"))
    if u and u["otp"] and p.get("otp", "").strip() == u["otp"]:
        u["otp_status"] = 1  # this login is verified now, so the dashboard's re-check keeps it
        return ok("OTP verified")
    return none("Invalid OTP")


def all_summary(p):
    uid, today = p.get("uid"), dmy(date.today())
    details = {"adcnt": len(admission_list({"uid": uid, "dte": today})["data"]["details"]),
               "discnt": len(discharge_list({"uid": uid, "dte": today})["data"]["details"]),
               "ipcnt": len([v for v in current_ips() if v["doc"] == uid]),
               "opcnt": len(op_list({"uid": uid, "dte": today})["data"]["details"]),
               "apcnt": len([a for a in D["appointments"] if a["doc"] == uid]),
               "ntcnt": len([n for n in notifications(uid) if n["today_message"]]),
               "otcnt": len(bookings_of(uid)),
               "disdate": today}
    return {"data": {"status": 1 if uid in USERS else 0, "details": details}}


# ---- OT ----

OT_COPY = ("surgery_name", "surgery_type", "surgeon", "surgeon_id", "assistant_surgeons", "anaesthetist", "nurse",
           "ot_type", "theatre", "procedure", "remarks", "postpone_remarks", "status", "complete_remarks",
           "requested_by")


def ot_row(b):
    v, d, f, t = VISITS[b["vid"]], b["day"], b["from"], b["to"]
    p = PATS[v["pcode"]]
    row = {"book_id": b["book_id"], "trn_visit_id": v["vid"], "patient_code": p["code"], "patient_name": p["name"],
           "patient_visit_type": v["type"], "age": p["age"], "gender": p["gender"], "room_no": v.get("room", ""),
           "surgery_date_day": dmy(d) + " (" + d.strftime("%A") + ")",
           "surgery_from_to_time": ampm(f) + " - " + ampm(t), "surgery_date_time": stamp(d, f),
           "surgery_time": ampm(f), "surgery_date_to_time": stamp(d, t), "surgery_to_time": ampm(t),
           "diagnosis": v["diagnosis"]}
    row.update({k: b.get(k, "") for k in OT_COPY})
    return row


def bookings_of(uid):
    utype = USERS[uid]["utype"] if uid in USERS else ""
    rows = [b for b in D["ot_bookings"] if utype in ("OT", "A") or (utype == "D" and b["surgeon_id"] == uid)]
    return sorted(rows, key=lambda b: (b["day"], b["from"]))


def ot_list(p):
    if "bid" in p:
        return listed([ot_row(b) for b in D["ot_bookings"] if b["book_id"] == p["bid"]])
    uid = p.get("uid")
    mobile = USERS[uid]["umobile"] if uid in USERS else ""
    return listed([ot_row(b) for b in bookings_of(uid)], templates=D["ot_templates"], mobile=mobile)


def sent_alert_sms(p):
    a = parse_json(p.get("data"))
    if not isinstance(a, dict) or not str(a.get("msg", "")).strip():
        return none("Message is empty")
    a["time"] = now_text()
    D["alerts"].append(a)
    return ok("Alert sent to " + (uname(str(a.get("sid", ""))) or "surgeon"))


# ---- appointments, notifications, punch, summaries ----

def doctor_appointment(p):
    rows = sorted((a for a in D["appointments"] if a["doc"] == p.get("uid")),
                  key=lambda a: (a["day"], datetime.strptime(a["time"], "%H:%M")))
    return listed([{"id": a["id"], "mst_doctor_id": a["doc"], "patient_code": a["code"], "patient_name": a["name"],
                    "mobile_number": a["mobile"], "age": a["age"], "gender": a["gender"], "app_date": dmy(a["day"]),
                    "app_time": ampm(a["time"]), "visit_time": a["visit_time"], "area": a["area"]} for a in rows])


def notifications(uid):
    rows = sorted((n for n in D["notifications"] if n["uid"] == uid), key=lambda n: (n["day"], n["time"]), reverse=True)
    return [{"id": n["id"], "message": n["message"], "category": n["category"], "sentdate": dmy(n["day"]) + " " + n["time"],
             "today_message": 1 if n["day"] == date.today() else 0} for n in rows]


def doctor_notification(p):
    return listed(notifications(p.get("uid")))


def monthly_punch(p):
    rows = sorted((r for u in D["punches"] if u["uid"] == p.get("uid") for r in u["rows"]), reverse=True)
    return listed([{"cal_date": dmy(d), "cal_days": d.strftime("%A"), "punch_time": t}
                   for d, t in rows if (date.today() - d).days < 30])


def summary_report(p):
    return listed([{"date_time": dmy(s["day"]) + " " + s["time"], "format_name": s["format_name"],
                    "template_code": s["template_code"]} for s in D["summaries"] if s["vid"] == p.get("vid")])


# ---- SMS ----

def sms_rows(pick):
    rows = sorted((s for s in D["sms"] if pick(s)), key=lambda s: datetime.strptime(s["time"], "%d-%m-%Y %H:%M"))
    return listed([{"msg": s["msg"], "docname": uname(s["cid"]), "time": s["time"]} for s in rows])


def record_sms(p, visit):
    s = parse_json(p.get("data"))
    if not isinstance(s, dict) or not str(s.get("msg", "")).strip():
        return none("Message is empty")
    D["sms"].append({"vid": str(s.get("visitid", "")) if visit else "", "cid": str(s.get("cid", "")),
                     "mno": str(s.get("mno", "")), "msg": s["msg"], "time": now_text()})
    return ok("Message sent")


# ---- discharge intimation ----

def patient_status(p):
    v, n = VISITS.get(p.get("vstid")), datetime.now()
    head = {"current_date": dmy(n), "current_time": n.strftime("%I:%M %p"), "admit_unit_uid": v["doc"] if v else ""}
    if not v:
        return {"data": {"status": 0, **head, "details": [], "intimation": []}}
    rows = [{"intimate_id": i["id"], "patient_status": i["status"], "intimate_time": i["time"],
             "intimated_by_name": uname(i["by"]), "discharge_remarks": i["remarks"], "final_bill_prepared": i["bill"]}
            for i in D["intimations"] if i["vid"] == v["vid"]]
    return {"data": {"status": 1, **head, "details": D["patient_statuses"], "intimation": rows}}


def discharge_intimation(p):
    d = parse_json(p.get("data"))
    d = d.get("data") if isinstance(d, dict) else None
    if not isinstance(d, dict) or d.get("trn_visit_id") not in VISITS:
        return none("Visit not found")
    status, when = str(d.get("patient_status", "")).strip(), str(d.get("discharge_intimated_time", "")).strip()
    if status not in [s["pkey"].strip() for s in D["patient_statuses"]]:
        return none("Select patient status")
    if not when:
        return none("Select estimated date and time")
    fields = {"status": status, "time": when, "by": str(d.get("mst_doctor_id", "")),
              "remarks": str(d.get("discharge_remarks", ""))}
    old = next((i for i in D["intimations"] if i["vid"] == d["trn_visit_id"]), None)
    if old:
        old.update(fields)
        return ok("Discharge intimation updated")
    D["intimations"].append({"id": str(len(D["intimations"]) + 1), "vid": d["trn_visit_id"], "bill": "No", **fields})
    return ok("Discharge intimation sent")


# ---- appointment slots (api-external, no app_key) ----

def slot_times(bkdt):
    try:
        offset = (datetime.strptime(bkdt, "%Y-%m-%d").date() - date.today()).days
    except ValueError:
        return []
    return D["slots"]["times"] if offset in D["slots"]["days"] else []


def slot_state(cid, bkdt, t):
    if any(a["doc"] == cid and a["day"].isoformat() == bkdt and a["time"] == t for a in D["appointments"]):
        return "B"
    return "R" if (cid, bkdt, t) in RESERVED else "A"


def booked_slot(p):
    cid, bkdt = p.get("cid"), p.get("bkdt", "").strip()
    rows = [{"app_slot": t, "book_status": slot_state(cid, bkdt, t)} for t in slot_times(bkdt)]
    return {"data": {"status": "Success" if rows else "Failure", "data": rows}}


def validate_slot(p):
    cid, bkdt, t = p.get("cid"), p.get("bkdt", "").strip(), p.get("time", "").strip()
    if t not in slot_times(bkdt):
        return {"data": {"status": "S", "Info": "No such slot"}}
    state = slot_state(cid, bkdt, t)
    if state != "A":
        return {"data": {"status": "S", "Info": "Slot " + ampm(t) + " is already " + ("booked" if state == "B" else "reserved")}}
    return {"data": {"status": "C", "Info": "Slot available"}}


def reserve_slot(p):
    key = (p.get("cid"), p.get("appdate", "").strip(), p.get("apptime", "").strip())
    if key[2] not in slot_times(key[1]) or slot_state(*key) != "A":
        return {"data": {"status": "Failure", "Info": "Slot not available"}}
    RESERVED[key] = p.get("bookid")
    return {"data": {"status": "Success", "Info": "Slot reserved"}}


def put_booked_app(p):
    b = parse_json(p.get("booked_app"))
    if not isinstance(b, dict):
        return {"data": {"Info": "Invalid booking"}}
    cid, bkdt, t = str(b.get("cid", "")), str(b.get("appdate", "")), str(b.get("apptime", ""))
    if t not in slot_times(bkdt):
        return {"data": {"Info": "No such slot"}}
    if slot_state(cid, bkdt, t) == "B" or RESERVED.get((cid, bkdt, t), b.get("bookid")) != b.get("bookid"):
        return {"data": {"Info": "Slot " + ampm(t) + " is not available"}}
    RESERVED.pop((cid, bkdt, t), None)
    day = datetime.strptime(bkdt, "%Y-%m-%d").date()
    code = str(b.get("patcode", ""))
    D["appointments"].append({"id": str(len(D["appointments"]) + 1), "doc": cid, "code": code,
                              "name": str(b.get("patname", "")), "mobile": str(b.get("patmno", "")),
                              "age": PATS[code]["age"] if code in PATS else "", "gender": str(b.get("patgen", "")),
                              "area": str(b.get("patadd", "")), "day": day, "time": t, "visit_time": "I"})
    return {"data": {"Info": "Appointment booked for %s on %s %s" % (b.get("patname", ""), dmy(day), ampm(t))}}


# ---- WebView pages (GET, no app_key: a WebView sends none) ----

def page(title, body, code=200):
    return code, ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>%s</title></head><body><h3>%s</h3>%s"
                  "</body></html>" % (escape(title), escape(title), body))


def patient_head(v):
    p = PATS[v["pcode"]]
    return "<p>%s (%s), %s / %s, visit %s</p>" % tuple(escape(x) for x in (p["name"], p["code"], p["age"], p["gender"], v["vid"]))


def field_rows(fields):
    return "".join("<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>" % tuple(
        escape(str(f[k])) for k in ("test_field_name", "result_value", "unit", "reference_value")) for f in fields)


def lab_page(p, title, approved_only):
    v = VISITS.get(p.get("trn_visit_id"))
    if not v:
        return page(title, "<p>Visit not found</p>", 404)
    parts = []
    for o in (o for o in D["lab_orders"] if o["vid"] == v["vid"]):
        for t in o["tests"]:
            if t["approved"] or not approved_only:
                rows = field_rows(t["main_field"]) + "".join(
                    "<tr><th colspan='4'>%s</th></tr>%s" % (escape(s["test"]), field_rows(s["main_field"])) for s in t["sub_field"])
                parts.append("<h4>%s - %s (%s)%s</h4><table border='1'>%s</table>" % (
                    escape(t["test"]), o["lab_no"], dmy(o["day"]), "" if t["approved"] else " pending approval", rows))
    return page(title, patient_head(v) + ("".join(parts) or "<p>No lab results</p>"))


def discharge_summary_data(p):
    v = VISITS.get(p.get("visit_id"))
    s = next((s for s in D["summaries"] if v and s["vid"] == v["vid"] and s["template_code"] == p.get("template_code")
              and v["pcode"] == p.get("patient_code")), None)
    if not s:
        return page("Discharge Summary", "<p>Summary not found</p>", 404)
    return page(s["format_name"], patient_head(v) + "<p>%s %s</p><p>%s</p>" % (
        dmy(s["day"]), s["time"], escape(s["text"])))


# ---- Retrofit (JSON bodies, no app_key) ----

def app_update(b):
    a = D["apps"].get(b.get("name"))
    if not a:
        return {"status": "failed", "data": None}
    return {"status": "success", "data": {"latest_version": a["latest_version"],
                                          "updated_at": dmy(TODAY + timedelta(days=a["updated_day"]))}}


def get_lab_no(b):
    day = str(b.get("request_date", "")).strip()
    rows = []
    for o in (o for o in D["lab_orders"] if dmy(o["day"]) == day):
        v = VISITS[o["vid"]]
        p = PATS[v["pcode"]]
        rows.append({"lab_no": o["lab_no"], "patient_name": p["name"], "id": o["id"],
                     "admitting_unit": USERS[v["doc"]]["unit"], "gender": p["gender"], "age": p["age"]})
    return {"status": 1 if rows else 0, "data": rows}


def get_lab_test_details(b):
    o = next((o for o in D["lab_orders"] if str(o["id"]) == str(b.get("id"))), None)
    if not o:
        return {"status": 0, "message": "No tests found", "test_details": []}
    return {"status": 1, "message": "Test details for " + o["lab_no"], "test_details": o["tests"]}


def approve_lab_test(b):
    tests = {}
    for d in b.get("data") or []:
        for m in d.get("main_field") or []:
            field, test = MAIN_FIELDS.get(str(m.get("request_detail_id")), (None, None))
            if field:
                field.update({k: m[k] for k in ("result_value", "remarks") if m.get(k) is not None})
                tests[id(test)] = test
        for m in d.get("sub_field") or []:
            field, test = SUB_FIELDS.get(str(m.get("sub_unit_id")), (None, None))
            if field:
                field.update({k: m[k] for k in ("result_value",) if m.get(k) is not None})
                tests[id(test)] = test
    if not tests:
        return {"status": 0, "message": "Nothing to approve"}
    for t in tests.values():
        t.update(approved=1, approved_by=str(b.get("approved_by", "")))
    return {"status": 1, "message": "Saved successfully"}


ROUTES = {DOC + "user-login-otp": login, DOC + "get-otp": get_otp, DOC + "all-summary": all_summary,
          DOC + "admission-list": admission_list, DOC + "discharge-list": discharge_list, DOC + "ip-list": ip_list,
          DOC + "op-list": op_list, DOC + "ot-list": ot_list, DOC + "sent-alert-sms": sent_alert_sms,
          DOC + "get-patient-status": patient_status, DOC + "discharge-intimation": discharge_intimation,
          DOC + "doctor-appointment": doctor_appointment, DOC + "doctor-notification": doctor_notification,
          DOC + "monthly-punch-details": monthly_punch, DOC + "discharge-summary-report": summary_report,
          DOC + "get-patients-alert": lambda p: sms_rows(lambda s: s["vid"] and s["vid"] == p.get("visitid")),
          DOC + "get-specific-alert": lambda p: sms_rows(lambda s: s["cid"] == p.get("cid") and s["mno"] == p.get("mno")),
          DOC + "sent-sms-app": lambda p: record_sms(p, True), DOC + "sent-sms-gen-app": lambda p: record_sms(p, False),
          DOC + "consolidated-lab-report": lambda p: lab_page(p, "Consolidated Lab Report", True),
          DOC + "interim-consolidated-lab-report": lambda p: lab_page(p, "Interim Lab Report", False),
          DOC + "discharge-summary-data": discharge_summary_data,
          EXT + "get-app-booked-slot": booked_slot, EXT + "get-validate-slot": validate_slot,
          EXT + "reserve-slot": reserve_slot, EXT + "put-booked-app": put_booked_app,
          "api/api-mobile-app": app_update, LAB + "get-lab-no": get_lab_no,
          LAB + "get-lab-test-details": get_lab_test_details, LAB + "approve-lab-test": approve_lab_test}
PAGES = {DOC + "consolidated-lab-report", DOC + "interim-consolidated-lab-report", DOC + "discharge-summary-data"}
JSON_BODY = {"api/api-mobile-app", LAB + "get-lab-no", LAB + "get-lab-test-details", LAB + "approve-lab-test"}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def do_GET(self):
        self.serve("")

    def do_POST(self):
        self.serve(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8"))

    def serve(self, body):
        query = {k: v[0] for k, v in parse_qs(urlsplit(self.path).query, keep_blank_values=True).items()}
        r = query.pop("r", "")
        if r not in ROUTES:
            return self.reply(404, {"data": {"status": 0, "details": "Unknown route"}})
        if r.startswith(DOC) and r not in PAGES and self.headers.get("app_key") != APP_KEY:
            return self.reply(401, {"data": {"status": 0, "details": "Invalid app key"}})
        if r in JSON_BODY:
            arg = parse_json(body)
            arg = arg if isinstance(arg, dict) else {}
        else:
            arg = dict(query, **{k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        with LOCK:
            out = ROUTES[r](arg)
        if isinstance(out, tuple):
            self.reply(*out)
        else:
            self.reply(200, out)

    def reply(self, code, out):
        html = isinstance(out, str)
        data = (out if html else json.dumps(out)).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "text/html; charset=utf-8" if html else "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(os.environ.get("STUB_PORT", "18080"))
    print("stub server on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
