#!/usr/bin/env python3
"""Writes a public.xml that pins the resource ids the Java code names by number.

usage: public_ids.py R.txt JAVA_ROOT OUT.xml
Each `name = 0x7fTTEEEE;` (or its decimal form) in the code gives a name and an id. The type byte
TT stands for the resource type that holds most of those names in R.txt (aapt's first pass)."""
import collections, os, re, sys

r_txt, root, out = sys.argv[1:]
types_of = collections.defaultdict(set)  # name -> resource types that have it
for line in open(r_txt):
    parts = line.split()
    if len(parts) >= 3 and parts[1] != 'styleable':
        types_of[parts[2]].add(parts[1])
pinned = collections.defaultdict(dict)  # type byte -> name -> id
pattern = re.compile(r'\b(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;')
for d, _, files in os.walk(root):
    for f in files:
        if f.endswith('.java'):
            for name, value in pattern.findall(open(os.path.join(d, f), encoding='utf-8').read()):
                value = int(value, 16) if value.startswith('0x') else int(value)
                if value >> 24 == 0x7f:
                    pinned[(value >> 16) & 0xff][name] = value
lines = []
for type_byte, names in sorted(pinned.items()):
    votes = collections.Counter(t for n in names for t in types_of.get(n, ()))
    if not votes:
        continue
    res_type = votes.most_common(1)[0][0]
    for name, value in sorted(names.items(), key=lambda i: i[1]):
        if res_type in types_of.get(name, ()):
            if res_type == 'id':  # ids made by layouts' @+id are declared here first
                lines.append(f'    <item type="id" name="{name}" />')
            lines.append(f'    <public type="{res_type}" name="{name}" id="0x{value:08x}" />')
os.makedirs(os.path.dirname(out), exist_ok=True)
with open(out, 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
