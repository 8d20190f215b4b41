#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins every resource that the resource-id holder classes
(hand-written copies of R, such as LayoutIds or ViewIds) number, so that aapt's R and the holders
agree. Only names that the app's or a linked AAR's resources define are pinned, since aapt refuses
a public id for an undefined name. Run it after `mvn generate-sources` has unpacked the AARs."""
import glob, os, re, sys
from xml.etree import ElementTree

TYPES = {0x01: 'attr', 0x02: 'drawable', 0x03: 'layout', 0x05: 'raw', 0x06: 'array', 0x07: 'string',
         0x08: 'bool', 0x09: 'dimen', 0x0a: 'style', 0x0b: 'integer', 0x0c: 'color', 0x0d: 'id', 0x0e: 'menu'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'attr': 'attr', 'drawable': 'drawable'}
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)

numbered = {}
for path in glob.glob('src/main/java/**/*.java', recursive=True):
    for name, value in re.findall(r'\b(\w+)\s*=\s*(\d{10}|0x7f[0-9a-fA-F]{6})\s*;', open(path).read()):
        number = int(value, 0)
        kind = TYPES.get((number >> 16) & 0xff)
        if number >> 24 != 0x7f or kind is None:
            continue
        if numbered.setdefault((kind, name), number) != number:
            sys.exit('%s/%s has two numbers (%s)' % (kind, name, path))

defined = set()
for res in ['src/main/res'] + glob.glob('target/aar/*/res'):
    for path in glob.glob(res + '/*/*'):
        folder, file = path.split('/')[-2:]
        kind = folder.split('-')[0]
        if kind == 'values':
            for element in ElementTree.parse(path).getroot().iter():
                name = element.get('name')
                if element.tag == 'item' and element.get('type'):
                    defined.add((element.get('type'), name))
                elif element.tag in VALUE_TAGS and name:
                    defined.add((VALUE_TAGS[element.tag], name.split(':')[-1]))
        elif kind in ('layout', 'drawable', 'mipmap', 'menu', 'raw', 'anim', 'color', 'xml'):
            defined.add((kind, file.split('.')[0]))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by tools/public_ids.py from the resource-id holder classes. -->', '<resources>']
for (kind, name), number in sorted(numbered.items(), key=lambda item: item[1]):
    if (kind, name) in defined:
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, number))
lines.append('</resources>')
open('src/main/res/values/public.xml', 'w').write('\n'.join(lines) + '\n')
print('pinned %d of %d numbered resources' % (len(lines) - 4, len(numbered)))
