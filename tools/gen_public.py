#!/usr/bin/env python3
"""Regenerates src/main/res/values/public.xml: every resource defined in src/main/res that is named
in com.dravitia.cocos.bridge.R gets that very id. Run from the project root."""
import re, os, glob
R = open("src/main/java/com/dravitia/cocos/bridge/R.java").read()
ids = {}
for m in re.finditer(r"class (\w+) \{(.*?)private \1\(\)", R, re.S):
    t = m.group(1)
    for n, v in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", m.group(2)):
        ids[(t, n)] = int(v, 0)
have = set()
for f in glob.glob("src/main/res/*/*"):
    if f.endswith(("public.xml", "ids.xml")):
        continue
    d = os.path.basename(os.path.dirname(f)).split("-")[0]
    name = os.path.basename(f).split(".")[0]
    txt = open(f, errors="replace").read() if f.endswith(".xml") else ""
    if d == "values":
        for t, n in re.findall(r'<(string|integer|color|dimen|style|bool|array|string-array)\s+name="([\w.]+)"', txt):
            have.add(({"string-array": "array"}.get(t, t), n.replace(".", "_")))
    else:
        have.add((d, name))
    for n in re.findall(r'@\+id/(\w+)', txt):
        have.add(("id", n))
lines = ['<?xml version="1.0" encoding="utf-8"?>',
         "<!-- made by tools/gen_public.py from com.dravitia.cocos.bridge.R: do not edit by hand -->",
         "<resources>"]
for (t, n), v in sorted(ids.items(), key=lambda kv: kv[1]):
    if (t, n) in have:
        lines.append(f'    <public type="{t}" name="{n}" id="0x{v:08x}" />')
lines.append("</resources>")
open("src/main/res/values/public.xml", "w").write("\n".join(lines) + "\n")
# aapt checks public.xml before it reads the layouts' @+id entries: declare those ids in values
used = sorted(n for (t, n) in have if t == "id" and ("id", n) in ids)
open("src/main/res/values/ids.xml", "w").write('<?xml version="1.0" encoding="utf-8"?>\n'
    "<!-- made by tools/gen_public.py: the view ids the layouts define, declared for public.xml -->\n<resources>\n"
    + "".join(f'    <item name="{n}" type="id" />\n' for n in used) + "</resources>\n")
print(len(lines) - 4, "public ids")
